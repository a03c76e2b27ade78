/*
 * Picasso Target for an ad icon. A failed load reports desktop_ad_get_ad_pic_fail, while a
 * successful load and the pre-load callback do nothing with the bitmap or placeholder. Picasso
 * keeps only a weak reference to a Target, so a caller must hold a strong reference for the
 * callbacks to arrive.
 */
package com.huawei.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.huawei.http.EventReporter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class Launcher$4$1 implements Target {
  int val$adType;
  
  String val$appName;
  
  int val$id;
  
  BubbleTextView val$child;
  
  String val$clickCallback;
  
  int val$campId;
  
  String val$pkgName;
  
  String val$iconUrl;
  
  String val$trackLink;
  
  String val$offerSource;
  
  String val$pidHead;
  
  Launcher$4 this$1;
  
  @Override
  public final void onBitmapFailed(Drawable errorDrawable) {
    // The failure is only reported; no fallback image is set and the load is not retried.
    EventReporter.reportEvent(this.this$1.this$0.getApplicationContext(), "desktop_ad_get_ad_pic_fail");
  }
  
  @Override
  public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
  }

  @Override
  public final void onPrepareLoad(Drawable placeHolderDrawable) {
  }
}
