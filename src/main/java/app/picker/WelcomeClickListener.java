/*
 * Handles two buttons on WelcomeActivity. Kind 0 launches the activity's permission request with
 * its requiredPermissions array. Every other kind opens the privacy policy page in an ACTION_VIEW
 * intent.
 */
package app.picker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnerel.subtitlewithmovie.activity.WelcomeActivity;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int kind;
    public final WelcomeActivity welcomeActivity;

    public WelcomeClickListener(WelcomeActivity welcomeActivity, int kind) {
        this.kind = kind;
        this.welcomeActivity = welcomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelcomeActivity welcomeActivity = this.welcomeActivity;
        switch (this.kind) {
            case 0:
                int i = WelcomeActivity.DEFAULT_VALUE;
                // This throws if the stored activity is null, naming this$0 in the message.
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                String[] permissions = welcomeActivity.requiredPermissions;
                // The whole array is requested in one launch, and the results go to whatever
                // callback permissionLauncher was registered with.
                welcomeActivity.permissionLauncher.launch(permissions);
                break;
            default:
                int value = WelcomeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                // ACTION_VIEW with a web URI lets the system pick a browser. If no app can handle
                // it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://developer.example/p/privacy-policy.html"));
                welcomeActivity.startActivity(intent);
                break;
        }
    }
}
