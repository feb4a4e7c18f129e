package app.sticker.install;

import android.widget.Toast;

import l.e.b.b.a.e;
import l.e.b.b.a.m_2;

/**
 * Downloads when the ad is dismissed after a reward was granted or fails to show; closing early fails the
 * install.
 */
public class AdWatchCallback extends l.e.b.b.a.e0.c {
    public final PackInstaller installer; public final l.e.b.b.a.e0.b ad; public final PackInstaller.DownloadListener callback; public boolean isCompleted = false;

       public AdWatchCallback( PackInstaller packInstaller,l.e.b.b.a.e0.b ad, PackInstaller.DownloadListener callback) { this.installer=packInstaller; this.ad = ad; this.callback = callback; }
    @Override
    public void a() {
        ad.b(new e.a().a(), new l.e.b.b.a.e0.d() {
            @Override
            public void a(m_2 err) {}
            @Override
            public void b() {}
        });
        if (!isCompleted&&!installer.rewardEarned) {
            installer.pack.isDownloading = false;
            callback.onError();
            Toast.makeText(installer.activity, "يرجى مشاهدة الفيديو كاملا", Toast.LENGTH_SHORT).show();
        } else installer.downloadPack(callback);
    }

    @Override
    public void b(l.e.b.b.a.a err) {
        installer.downloadPack(callback);
    }

    @Override
    public void c() {
    }

    @Override
    public void d(l.e.b.b.a.e0.a reward) {
        isCompleted = true;
    }
}
