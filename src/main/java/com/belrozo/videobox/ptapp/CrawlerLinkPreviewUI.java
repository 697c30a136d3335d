package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.data.ListenerList;

/**
 * Hands the results of link previews (the crawled page, its favicon and image) to the screens
 * that registered for them.
 */
public class CrawlerLinkPreviewUI {

    private static final CrawlerLinkPreviewUI sInstance = new CrawlerLinkPreviewUI();

    private final ListenerList mListeners = new ListenerList();

    public static CrawlerLinkPreviewUI getInstance() {
        return sInstance;
    }

    public void addListener(ICrawlerLinkPreviewUIListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ICrawlerLinkPreviewUIListener listener) {
        mListeners.remove(listener);
    }

    public void notifyLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
        for (Object l : mListeners.getAll()) {
            ((ICrawlerLinkPreviewUIListener) l).OnLinkCrawlResult(response);
        }
    }

    public void notifyDownloadImage(int result, String url) {
        for (Object l : mListeners.getAll()) {
            ((ICrawlerLinkPreviewUIListener) l).OnDownloadImage(result, url);
        }
    }

    public void notifyDownloadFavicon(int result, String url) {
        for (Object l : mListeners.getAll()) {
            ((ICrawlerLinkPreviewUIListener) l).OnDownloadFavicon(result, url);
        }
    }

    public interface ICrawlerLinkPreviewUIListener {
        void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response);

        void OnDownloadImage(int result, String url);

        void OnDownloadFavicon(int result, String url);
    }

    public static class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
        @Override
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
        }

        @Override
        public void OnDownloadImage(int result, String url) {
        }

        @Override
        public void OnDownloadFavicon(int result, String url) {
        }
    }
}
