/*
 * Shows the device's last known position and, when the sign button is pressed, posts it with the
 * user, task and activity ids for a radar sign-in. getLocation asks the GPS provider first and
 * falls back to the network provider, and showLocation writes either the coordinates or an
 * unknown-position text. onCreateView reads the ids from the fragment arguments and shows a first
 * position. onClick looks the position up again, so the coordinates sent are the ones on screen.
 * The reply comes back through mHandler, which closes the loading dialog and hands the result to
 * signResult.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 雷达签到：取系统定位服务给出的当前位置（GPS，没有时用网络定位），点“签到”把经纬度交给服务端核对签到范围。
 */
public class StudentRadarMapFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreateView; stays null when no arguments were set and
     * is then passed on as null in the request map.
     */
    private String mTaskId;
    private String mActivityId;

    private TextView mLocationTv;
    private TextView mResultTv;

    /**
     * Runs on the looper of the thread that constructed the fragment; arg1 carries the key given
     * to sendAsyncPostRequest, so only the sign-in reply reaches signResult.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cancelled for every reply, before the key check, so a reply with another key still
            // ends the loading state.
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg1 == 590775) {
                signResult(msg);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_radar_map, container, false);
        mLocationTv = (TextView) rootView.findViewById(R.id.student_radar_location_tv);
        mResultTv = (TextView) rootView.findViewById(R.id.student_radar_result_tv);
        Button signBtn = (Button) rootView.findViewById(R.id.student_radar_sign_btn);
        signBtn.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            mActivityId = bundle.getString("activityId");
        }
        // The position is shown once at creation and is not refreshed until the sign button is
        // pressed.
        showLocation(getLocation());
        return rootView;
    }

    /**
     * The last position the framework's location service knows; null when it has none or the
     * location permission is missing.
     */
    private Location getLocation() {
        // Without an attached activity there is no context to get the service from, so the result
        // is null, the same as when no position is known.
        if (getActivity() == null) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            // GPS wins whenever it has a fix; the network provider is asked only when GPS returns
            // null, and no fix times are compared, so an older GPS fix beats a newer network one.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showLocation(Location location) {
        if (location == null) {
            mLocationTv.setText(getString(R.string.scb_location_unknown));
        } else {
            // The format gets longitude first and latitude second, each as the double's default
            // decimal text, e.g. 116.397 and 39.908.
            mLocationTv.setText(String.format(getString(R.string.scb_location_value),
                    String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.student_radar_sign_btn) {
            // A fresh lookup rather than the one from onCreateView, so the position sent is the
            // latest the service knows and the text view is updated to match it.
            Location location = getLocation();
            showLocation(location);
            // With no position nothing is sent and the loading dialog is never shown.
            if (location == null) {
                Toast.makeText(getActivity(), getString(R.string.scb_location_unknown), Toast.LENGTH_SHORT).show();
                return;
            }
            submit(location);
        }
    }

    private void submit(Location location) {
        // Stays open until mHandler receives the reply.
        LoadingProgressDialog.showLoadingProgressDialog(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        // The key 590775 comes back in msg.arg1, and mHandler checks it before calling signResult.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERRADARROLLCALL, "1.0", params,
                mHandler, 590775, CommonEntity.class);
    }

    private void signResult(Message msg) {
        // The reply can arrive after the fragment is detached; getActivity is then null and the
        // views are left alone.
        if (getActivity() == null) {
            return;
        }
        // A non-zero arg2 marks a failed request, with the message text in msg.obj, which goes
        // both into the result view and into a toast.
        if (msg.arg2 != 0) {
            mResultTv.setText((String) msg.obj);
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        mResultTv.setText(getString(R.string.scb_sign_success));
        Toast.makeText(getActivity(), getString(R.string.scb_sign_success), Toast.LENGTH_SHORT).show();
    }
}
