package albummvp;

import mvp.BaseView;

/**
 * The album page: shows one tab per title.
 */
public interface AlbumView extends BaseView {
    void showTabs(String[] titles);
}
