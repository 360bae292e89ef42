/*
 * Customises the zxing-android-embedded capture screen by swapping in a layout that carries the
 * app's title bar, whose back icon acts like the system back button.
 */
package com.dorrera.jiheuniversity.vp.personal_center.scan;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanQrCodeActivity extends CaptureActivity {
    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.zxing_capture_custom);
        TitleLayout commonTitle = findViewById(R.id.common_title);
        commonTitle.getIvLeft().setOnClickListener((view) -> onBackPressed());
        commonTitle.setAppTitle("扫码");
        // The scanner library drives this returned view for decoding, so the layout must contain
        // zxing_barcode_scanner.
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }
}
