package com.branoro.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.branoro.commonui.R;
import com.mobile.boe.StartTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The shared action sheet on the screen that the splash opens: its title and options, and a tap on an option. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class McActionSheetTest {

  @Test
  public void tappedOptionReachesTheListenerAndClosesTheSheet() {
    ShadowBuild.setTags("release-keys");
    AppCompatActivity splash = Robolectric.buildActivity(com.drarezo.start.activity.SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(splash).getNextStartedActivity();
    AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
        com.drarezo.start.activity.LoginActivity.class, next).setup().get();

    List<String> chosen = new ArrayList<>();
    McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>("Forward", "Delete");
    adapter.setOnItemClickListener((sheet, holder, item) -> chosen.add(item));
    McActionSheet sheet = new McActionSheet.Builder().setTitle("Message").setSubtitle("Choose an action")
        .setAdapter(adapter).build();
    sheet.show(screen.getSupportFragmentManager(), McActionSheet.TAG);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Message", ((TextView) sheet.requireView().findViewById(android.R.id.text1)).getText().toString());
    RecyclerView options = sheet.requireView().findViewById(R.id.option_list);
    options.measure(0, 0);
    options.layout(0, 0, 1080, 1920);
    RecyclerView.ViewHolder second = options.findViewHolderForAdapterPosition(1);
    assertEquals("Delete", ((TextView) second.itemView.findViewById(R.id.tv_option)).getText().toString());
    second.itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("Delete"), chosen);
    assertNull("the sheet closes", screen.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG));
  }
}
