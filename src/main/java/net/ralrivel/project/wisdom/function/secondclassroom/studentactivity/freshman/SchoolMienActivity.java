/*
 * Lists the school's publicity materials and, when one is tapped, fetches and shows its full text.
 * onCreate posts the list request tagged 590782. handleMessage fills mMaterials and the picture
 * rows from that reply. A row tap reads mMaterials at the same position and posts a detail request
 * tagged 590783, and the reply to that request appears in an alert dialog. The static
 * pictureAdapter builds the picture rows and is also used by SchoolMapActivity.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 学校风貌：学校的宣传资料，每条一张图片和标题；点击一条查看其内容
 */
public class SchoolMienActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private ListView mMienLv;
    private TextView mNoDataTv;
    /**
     * Kept in the same order as the adapter rows, so a tapped position maps back to its entity.
     * Only the list reply fills it.
     */
    private List<PublicityMaterialEntity> mMaterials = new ArrayList<PublicityMaterialEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_mien);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_school_mien_title));

        mMienLv = (ListView) findViewById(R.id.school_mien_lv);
        mNoDataTv = (TextView) findViewById(R.id.school_mien_no_data_tv);
        mMienLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", getCurrentUserId());
                // Relies on mMaterials and the adapter rows being built together in handleMessage;
                // for example, position 2 reads the third entity's id.
                params.put("id", mMaterials.get(position).id);
                LoadingProgressDialog.showLoadingProgressDialog(SchoolMienActivity.this);
                WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_PUBLICITYMATERIAL_DETAIL_URI, "1.0", params,
                        getActivityHandler(SchoolMienActivity.this), 590783, new TypeToken<PublicityMaterialEntity>() {
                        });
            }
        });

        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_PUBLICITYMATERIAL_URI, "1.0", params, getActivityHandler(this), 590782,
                new TypeToken<List<PublicityMaterialEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // The error check runs before the tag is read, so a failure of either request shows its
        // text as a toast and stops there.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590782) {
            // Cleared first so that a repeated list reply does not append to the old entries and
            // shift the positions used on tap.
            mMaterials.clear();
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            if (msg.obj != null) {
                for (PublicityMaterialEntity entity : (List<PublicityMaterialEntity>) msg.obj) {
                    mMaterials.add(entity);
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("title", entity.title);
                    row.put("image", entity.imageUrl);
                    rows.add(row);
                }
            }
            mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            mMienLv.setAdapter(pictureAdapter(this, rows, "title"));
        } else if (msg.arg1 == 590783 && msg.obj != null) {
            PublicityMaterialEntity entity = (PublicityMaterialEntity) msg.obj;
            new AlertDialog.Builder(this).setTitle(entity.title).setMessage(entity.content)
                    .setPositiveButton(R.string.scb_sure, null).show();
        }
    }

    /**
     * Rows of item_freshman_picture: the text under the key, and the picture at the "image" address.
     */
    static SimpleAdapter pictureAdapter(final Activity activity, List<Map<String, String>> rows, String textKey) {
        // The from and to arrays pair textKey with the text view and "image" with the picture
        // view, so every row must carry both keys.
        SimpleAdapter adapter = new SimpleAdapter(activity, rows, R.layout.item_freshman_picture, new String[]{textKey, "image"},
                new int[]{R.id.item_freshman_picture_tv, R.id.item_freshman_picture_iv});
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // SimpleAdapter passes each value as text, using an empty string for a null value.
                // For the picture, that text is loaded as an address, and returning true skips the
                // default binding.
                if (view instanceof ImageView) {
                    Glide.with(activity).load(textRepresentation).into((ImageView) view);
                    return true;
                }
                // Returning false lets SimpleAdapter set the text view itself.
                return false;
            }
        });
        return adapter;
    }

    /**
     * One item of the school's publicity material.
     */
    static class PublicityMaterialEntity {
        String id;
        String title;
        String content;
        String imageUrl;
    }
}
