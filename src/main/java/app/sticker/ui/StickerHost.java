package app.sticker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lansara.arabstickerswtsp.StickerApplication;

/**
 * Base of every screen: inflates the layout, binds its views, then runs onSetup. It also hands
 * installed packs to WhatsApp.
 */
public abstract class StickerHost extends AppCompatActivity {

    public abstract int getLayoutResId();

    public abstract void onSetup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        onSetup();
    }

    public StickerApplication getStickerApplication() {
        return (StickerApplication) getApplication();
    }

    public void onPackInstalled(String identifier, String name) {
        // Packs installed by this app are always served by this one fixed provider authority.
        addPackToWhatsapp(identifier, name, "com.lansara.wastickerappsmorningevning.stickercontentprovidersr");
    }

    // Opens WhatsApp's add-pack screen for a pack served by the provider of the given authority.
    public void addPackToWhatsapp(String identifier, String name, String authority) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", authority);
        intent.putExtra("sticker_pack_name", name);
        try {
            // WhatsApp's answer comes back to onActivityResult under request code 200.
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            // When no app answers the action, the user sees a short notice instead of a crash.
            Toast.makeText(this, "تطبيق واتساب غير مثبت", Toast.LENGTH_SHORT).show();
        }
    }
}
