package mvp;

import java.util.List;

/**
 * Base view of a presenter; the typed form receives lists of T.
 *
 * @param <T> item type
 */
public interface BaseView<T> {

    default void showShort(String message) {
    }

    default void onDataLoaded(List<T> data) {
    }

    default void onMoreLoaded(List<T> data) {
    }

    default void onLoadNoMore() {
    }
}
