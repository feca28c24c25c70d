/*
 * A one-method callback that a paged list calls to ask for its next page.
 */
package liveon.does.com.kanakbiharisakhadmin.Interface;

/**
 * Called when a paged list is scrolled near its end and the next page should be fetched.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
