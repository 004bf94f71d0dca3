package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.classanddormitory.ClassAndDormitoryActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime.DoNotGetToSchoolOnTimeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.reportingprocess.ReportingProcessActivity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class FreshManServiceActivityTest extends AppTestSupport {

    /** Sets the seeded user current, and the school's address, as LoginActivity does after a real login. */
    public static User signIn(String loginId, int dynamicRole) {
        Gson gson = new Gson();
        LoginTenantEntity tenant = gson.fromJson(server().store().find("tenants", "code", "common"), LoginTenantEntity.class);
        CommonTenant current = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        current.setTenantRealCode(tenant.getCode());
        ((CommonUrl) current.getCurrentHttpRoot()).setAppRootHttpUrl(tenant.getAppUrl());
        User user = gson.fromJson(server().store().find("users", "loginId", loginId), User.class);
        user.setTenant(tenant);
        user.setDynamicRoleType(dynamicRole);
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }

    /** Opens the freshman service menu from the welcome menu of the student's home. */
    public static FreshManServiceActivity openServices() {
        signIn("freshman", 1);
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        final GridView grid = (GridView) main.findViewById(R.id.middle_gv);
        // batch B2025 is in its welcome period: the menu turns into the welcome menu, 迎新活动 first
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        });
        click(grid.getAdapter().getView(0, null, grid));
        Intent services = waitForStarted(main);
        assertEquals(FreshManServiceActivity.class.getName(), services.getComponent().getClassName());
        return launch(services);
    }

    @Test
    public void welcomeMenuOpensTheServicesAndEachRowItsScreen() {
        final FreshManServiceActivity services = openServices();
        int[] rows = {R.id.rl_freshman_notice, R.id.rl_freshman_update_person_info, R.id.rl_freshman_school_mien,
                R.id.rl_freshman_school_map, R.id.rl_freshman_register_process, R.id.rl_freshman_check_class_dorm,
                R.id.rl_freshman_no_on_time_register};
        Class<?>[] screens = {AdmissionInformationActivity.class, ConsummatePersonInfoActivity.class, SchoolMienActivity.class,
                SchoolMapActivity.class, ReportingProcessActivity.class, ClassAndDormitoryActivity.class,
                DoNotGetToSchoolOnTimeActivity.class};
        Activity[] opened = new Activity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(services.findViewById(rows[i]));
            opened[i] = launch(shadowOf(services).getNextStartedActivity());
            assertEquals(screens[i], opened[i].getClass());
        }
        // the notice and the personal information show the freshman's own data
        final Activity notice = opened[0];
        final Activity info = opened[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(notice, R.id.admission_information_content_tv).startsWith("请携带录取通知书")
                        && text(info, R.id.consummate_person_info_name_tv).equals("陈一鸣");
            }
        });

        click(services.findViewById(R.id.rl_freshman_on_line_payment));
        Intent browser = shadowOf(services).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://payment.example:7070/student/", browser.getDataString());
    }
}
