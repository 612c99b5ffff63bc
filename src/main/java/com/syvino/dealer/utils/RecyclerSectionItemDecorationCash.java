package com.syvino.dealer.utils;

/**
 * The transaction lists' date headers; drawn the same way as the notification ones.
 */
public class RecyclerSectionItemDecorationCash extends RecyclerSectionItemDecorationNotification {

    public RecyclerSectionItemDecorationCash(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        super(headerHeight, sticky, sectionCallback);
    }

    public interface SectionCallback extends RecyclerSectionItemDecorationNotification.SectionCallback {
    }
}
