// Stand-in for the MZBannerView library (not served here): makes the holder of one banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
