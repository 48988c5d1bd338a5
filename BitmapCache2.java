package com.bradara.cbox.ui.mediacenter;
public class BitmapCache2 extends com.bradara.cbox.services.mediacenter.GalleryFragment {
  public BitmapCache2(android.app.Activity a) { super(a); }
  public com.android.gallery3d.ui.bv getGlRoot() { return i(); }
  public com.android.gallery3d.app.ef getStateManager() { return h(); }
}
