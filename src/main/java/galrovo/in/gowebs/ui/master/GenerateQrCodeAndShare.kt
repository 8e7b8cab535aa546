/*
 * Shows the QR code in the barcode view, merges a screenshot of the QR frame with the sheet
 * screenshot, saves it as a URI appended to imageUriArray, and shares that whole list.
 */
package galrovo.`in`.gowebs.ui.master

import android.graphics.Bitmap

suspend fun MasterSheetActivity.generateQrCodeAndShare(
    qrCodeImage: Bitmap, sheetScreenshot: Bitmap
) {
    binding.ivBarcodeImage.setImageBitmap(qrCodeImage)

    // Runs after setImageBitmap so the captured frame already shows the QR code.
    val qrCodeFrameImage = MasterSheetUseCase.getScreenShotFromView(binding.ivQrFrame)!!
    val combinedImage = MasterSheetUseCase.createSingleImageFromMultipleImages(
        sheetScreenshot, qrCodeFrameImage
    )
    val masterPattiAndQrCodeImageUri = MasterSheetUseCase.convertingImageToUri(
        combinedImage, applicationContext
    )!!

    imageUriArray.add(masterPattiAndQrCodeImageUri)
    MasterSheetUseCase.shareImage(imageUriArray, this)
}
