/*
 * Builds one row per joiner entry, with a checkbox to include the joiner, a checkbox to limit the
 * headcount, an editable limit number and a text that opens ability selection. Edits are written
 * straight back into the entity objects of the list given to setJoinerData, so the caller reads
 * the user's choices from that same list. Each getView inflates a new row and attaches new
 * listeners, so everything a row shows comes from its entity. Toggling the limit checkbox calls
 * notifyDataSetChanged, which rebuilds every row from the entities.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.InitiateJoinerInitEntity;

public class InitiateActiveJoinerAdapter extends BaseAdapter {
    private Context mContext;
    private List<InitiateJoinerInitEntity> mList;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public InitiateActiveJoinerAdapter(Context context) {
        mContext = context;
    }

    public void setJoinerData(List<InitiateJoinerInitEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final InitiateJoinerInitEntity itemData = mList.get(position);
        // convertView is not reused, so every bind starts from a fresh layout with no listeners
        // left over from earlier binds.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_initiate_lv_joiner, parent, false);
        final CheckBox activeCbJoinPerson = (CheckBox) convertView.findViewById(R.id.cb_item_initiate_join_person);
        final CheckBox activeCbJoinPersonConfine = (CheckBox) convertView.findViewById(R.id.cb_item_initiate_join_person_confine);
        final EditText activeEtJoinPersonConfineNumber = (EditText) convertView.findViewById(R.id.cb_item_initiate_join_person_confine_number);
        //岗位示范任务能力
        final TextView aiTaskAbilityTv = (TextView) convertView.findViewById(R.id.ai_task_ability_tv);
        aiTaskAbilityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Passes this row's entity so the listener knows which joiner's abilities to
                    // edit.
                    mOnItemClickListener.onAbility(itemData);
                }
            }


        });
        // Checked states are set before the change listeners below are attached, so these
        // setChecked calls neither write back to the entity nor call notifyDataSetChanged.
        if (itemData.isJoinerIsCheck()) {
            activeCbJoinPerson.setChecked(true);
        } else {
            activeCbJoinPerson.setChecked(false);
        }
        activeCbJoinPerson.setText(itemData.getName());

        if (itemData.isConfineIsCheck()) {
            activeCbJoinPersonConfine.setChecked(true);
            // The stored number is put into the field only when it is non-null, non-empty and not
            // "99999": "500" is shown, while "99999" leaves the field with its layout default.
            // This happens before the TextWatcher is added, so it is not validated again.
            if (!"99999".equals(itemData.getConfineNumber()) && itemData.getConfineNumber() != null && !"".equals(itemData.getConfineNumber())) {
                activeEtJoinPersonConfineNumber.setText(itemData.getConfineNumber());
            }
        } else {
            activeCbJoinPersonConfine.setChecked(false);
        }

        activeCbJoinPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemData.setJoinerIsCheck(isChecked);
            }
        });


        activeCbJoinPersonConfine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the un-confine flag as the opposite of the confine flag.
                itemData.setUnConfineIsCheck(!isChecked);
                itemData.setConfineIsCheck(isChecked);
                // Redraws all rows, which inflates this row again from the updated entity.
                notifyDataSetChanged();
            }
        });

        activeEtJoinPersonConfineNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Empty text is skipped, so clearing the field leaves the previous confine number
                // in the entity.
                if (StringUtil.isNotEmpty(str)) {
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        // 超出int范围或非数字，按超出范围处理
                        parseInt = -1;
                    }
                    // Non-digits and values past int range become -1 and fail here. "0" fails and
                    // is not cut. "123456" fails and is cut to "12345", which runs
                    // afterTextChanged again, passes and is stored. "12a" fails but is short
                    // enough to stay as typed.
                    if (!(parseInt >= 1 && parseInt <= 99999)) {

                        Toast.makeText(mContext, "人数应在1-99999之间", Toast.LENGTH_SHORT).show();
                        if (str.length() > 5) {
                            activeEtJoinPersonConfineNumber.setText(str.substring(0, 5));
                            // Puts the cursor after the five characters that were kept.
                            activeEtJoinPersonConfineNumber.setSelection(5);
                        }
                    } else {
                        // Only in-range values reach the entity, stored as typed, so "007" is
                        // saved as "007" rather than "7".
                        itemData.setConfineNumber(str);
                    }
                }
            }

        });


        return convertView;
    }

    /**
     * onAbility is fired from a row's ability text with that row's entity.
     */
    public interface OnItemClickListener {
        void onItemClick();

        void onAbility(InitiateJoinerInitEntity item);

    }

    // 匹配字符串是否纯数字的方法
    public boolean isNumeric(String str) {
        // matches() needs the whole string to be digits, and because of "*" an empty string also
        // counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


}
