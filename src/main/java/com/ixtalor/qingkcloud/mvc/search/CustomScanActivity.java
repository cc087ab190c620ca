package com.ixtalor.qingkcloud.mvc.search;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR code scanner, with zxing's capture screen.
 */
public class CustomScanActivity extends CaptureActivity {
}
