/*
 * Checks that OldLoginActivity is still declared and that its help icon opens PromptLoginActivity
 * showing the typed account. getActivityInfo throws when the activity is not declared, which fails
 * the test before the screen is built.
 */
package net.ralrivel.project.wisdom.function.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.support.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older login screen stays declared and working, though the program opens LoginActivity instead. */
public class OldLoginActivityTest extends AppTestSupport {

    @Test
    public void olderLoginIsDeclaredAndItsHelpIconOpensTheLoginHelp() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), OldLoginActivity.class), 0);
        // setup() takes the activity through its lifecycle to a visible state, so its views can be
        // used at once.
        OldLoginActivity old = Robolectric.buildActivity(OldLoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.phoneNumber)).setText("student");
        click(old.findViewById(R.id.phonenumber_image_prompt1));
        // The help screen's intent is taken from the started-activity queue and launched so that
        // its text can be checked.
        Intent help = shadowOf(old).getNextStartedActivity();
        assertEquals(PromptLoginActivity.class.getName(), help.getComponent().getClassName());
        PromptLoginActivity prompt = launch(help);
        assertEquals("当前账号：student", text(prompt, R.id.prompt_login_phone_number_tv));
    }
}
