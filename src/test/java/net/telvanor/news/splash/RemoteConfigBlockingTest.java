package net.telvanor.news.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.rensara.android.kgbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.RemoteConfigRepository;
import app.ui.BaseDialogFragmentInjector;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigBlockingTest {

    @Test
    public void deprecatedAppBlocksWithTheModelsTextsAndAStoreButton() {
        Map<String, String> values = new HashMap<>();
        values.put("app_deprecated", "true");
        values.put("app_deprecation_model", "{\"headline\":\"App retired\",\"description\":\"Get the new app\","
                + "\"actionText\":\"Get it\",\"actionUrl\":\"market://details?id=com.example.next\"}");
        SplashViewModel splash = new SplashViewModel(null, new RemoteConfigRepository(values), null, null, null, null);

        BlockingModel model = splash.getBlockingModel();
        assertTrue(model instanceof RemoteConfigDeprecationModel);

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        RemoteConfigDialog dialog = RemoteConfigDialog.newInstance((RemoteConfigDeprecationModel) model, true);
        BaseDialogFragmentInjector.setViewModelFactory(dialog, new ViewModelProvider.NewInstanceFactory());
        BaseDialogFragmentInjector.setViewModel(dialog, new RemoteConfigBlockingViewModel());
        dialog.show(host.getSupportFragmentManager(), "dialog_remote_config");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains("App retired"));
        assertTrue(texts.toString(), texts.contains("Get the new app"));
        assertFalse(dialog.isCancelable());

        Button button = root.findViewById(R.id.remote_config_action_button);
        assertEquals("Get it", button.getText().toString());
        button.performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse("market://details?id=com.example.next"), store.getData());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
