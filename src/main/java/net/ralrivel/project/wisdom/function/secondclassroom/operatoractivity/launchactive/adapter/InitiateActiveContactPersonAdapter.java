/*
 * Binds a list of contact persons to rows that show a name and phone number, each with a delete
 * icon that reports its row position through OrangeInterface. The host supplies the list with
 * setData and the callback with setmOrangeInterface; with no callback set, delete taps do nothing.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.InitiateActivePersonEntity;

/**
 * 子活动联系人（橙子）列表适配器。
 * One row per chosen contact person: name, phone number and a delete button. The delete callback
 * hands over this adapter's own list, which the host changes before refreshing.
 */
public class InitiateActiveContactPersonAdapter extends BaseAdapter {

    private Context mContext;

    private List<InitiateActivePersonEntity> mList;

    private OrangeInterface mOrangeInterface;

    public InitiateActiveContactPersonAdapter(Context context) {
        mContext = context;
    }

    /**
     * 按引用保存联系人列表
     */
    public void setData(List<InitiateActivePersonEntity> list) {
        mList = list;
    }

    public void setmOrangeInterface(OrangeInterface orangeInterface) {
        mOrangeInterface = orangeInterface;
    }

    @Override
    public int getCount() {
        // Reports zero until setData gives a list, so the adapter can be attached before the data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each delete
        // listener is bound to this call's position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_initiate_active_contact_person, parent, false);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_initiate_contact_person_name_tv);
        TextView phoneTv = (TextView) convertView.findViewById(R.id.item_initiate_contact_person_phone_tv);
        ImageView deleteIv = (ImageView) convertView.findViewById(R.id.item_initiate_contact_person_delete_iv);
        InitiateActivePersonEntity entity = mList.get(position);
        nameTv.setText(entity.getName());
        phoneTv.setText(entity.getPhoneNumber());
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrangeInterface != null) {
                    // position is the index at bind time; it points at the right entry only while
                    // the list is unchanged since the last refresh.
                    mOrangeInterface.deleteOrange(position, mList);
                }
            }
        });
        return convertView;
    }

    /**
     * 删除联系人的回调
     */
    public interface OrangeInterface {
        void deleteOrange(int position, List<InitiateActivePersonEntity> personEntities);
    }
}
