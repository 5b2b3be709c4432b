package doctor.stone.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * QR capture screen that the callers hand to IntentIntegrator.setCaptureActivity. It is the
 * library's capture screen as it is (camera preview, viewfinder and the caller's prompt); the
 * decoded text goes back to the caller's onActivityResult through IntentIntegrator.
 */
public class ScanActivity extends CaptureActivity {
}
