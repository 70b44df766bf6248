/*
 * Shows a protection alert whose text is picked from the "msg" intent extra, read as a code before
 * the first slash and details after it. Codes containing 9 get the debugger text plus the code,
 * the codes 6, 7, 8, 2, 4 and -1 each get a fixed text, and anything else shows the raw extra.
 * Three seconds later the dialog closes, the home screen opens and the activity finishes.
 */
package web.apache.sax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class DialogActivity extends Activity {
    private static String TOAST_DEBUGGER      = "디버깅 감지 혹은 시스템 메모리가 가득차서 앱을 종료합니다";
    private static String TOAST_KILL_SWITCH   = "Kill switch is on";
    private static String TOAST_ROOTING       = "This device has been rooted";
    private static String TOAST_EMULATOR      = "This device is emulator";
    private static String TOAST_OFFLINE_TAMPER= "Be not equal to offline tamper values";
    private static String TOAST_ONLINE_TAMPER = "Be not equal to online tamper values";
    private static String TOAST_HOOKER        = "Detect hooker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras with a non-null "msg" string, since the chained
        // calls and the split below use it directly.
        String msg = getIntent().getExtras().getString("msg");
        String flagCode = "";
        String details = "";
        // Without a slash, flagCode stays empty and the default case shows the whole msg; "6/"
        // also counts as one part, because split drops trailing empty strings.
        if (msg.split("/").length > 1){
            flagCode = msg.split("/")[0];
            // Details are cut to at most their first 13 characters. For example,
            // "6/ABCDEFGHIJKLMNOP" gives flag "6" and details "\nABCDEFGHIJKLM".
            String detailPart = msg.split("/")[1];
            details = "\n" + detailPart.substring(0, Math.min(13, detailPart.length()));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Application Protection");

         // This check runs before the switch and matches any code containing the digit, so "19/x"
         // shows the debugger text with " (19)" and "\nx".
         if (flagCode.contains("9"))       builder.setMessage(TOAST_DEBUGGER + " ("+flagCode+")" + details);
        else{
            switch (flagCode){

                case "6":

                    builder.setMessage(TOAST_OFFLINE_TAMPER + details);
                    break;

                case "7":

                    builder.setMessage(TOAST_ONLINE_TAMPER + details);
                    break;

                case "8":

                    builder.setMessage(TOAST_HOOKER + details);
                    break;

                case "2":

                    builder.setMessage(TOAST_EMULATOR + details);
                    break;

                case "4":

                    builder.setMessage(TOAST_ROOTING + details);
                    break;

                case "-1":

                    builder.setMessage(TOAST_KILL_SWITCH + details);
                    break;

                default:
                    builder.setMessage(msg);
                    break;
            }
        }

        // show() builds and displays the dialog; the returned instance is kept so the delayed task
        // can dismiss it.
        final AlertDialog alertDialog = builder.show();

        // 3초 후에 Dialog 사라지기 & 홈화면으로 이동
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the home screen open in its own task rather than this app's.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }
}
