package cn.norvaren.client.view;

import android.graphics.Bitmap;

import cn.norvaren.client.cache.ImageCallback;

class AvatarLoadCallback implements ImageCallback {
  final UserCenterFragment owner;

  AvatarLoadCallback(UserCenterFragment owner) {
    this.owner = owner;
  }

  /**
   * Sets whatever bitmap the cache delivers; the path is not used.
   */
  public void onBitmapLoaded(Bitmap bitmap, String path) {
    owner.avatarView.setImageBitmap(bitmap);
  }
}
