/*
 * Lazily creates one shared factory that holds a fixed array of search-list item binders and looks
 * them up by the simple name of a class.
 */
package com.ralviza.resource.util;

import com.ralviza.resource.adapter.viewholder.SearchMovieHistoryViewBinder;
import com.ralviza.resource.adapter.viewholder.SearchMovieHotViewBinder;
import com.ralviza.resource.adapter.viewholder.SearchTitleItemViewBinder;
import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderFactory {
    private static ViewBinderFactory instance;
    private ItemViewBinder[] viewBinders;

    private ViewBinderFactory() {
        viewBinders = createViewBinders();
    }

    public static ViewBinderFactory getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from building two factories.
        if (instance == null) {
            synchronized (ViewBinderFactory.class) {
                if (instance == null) {
                    instance = new ViewBinderFactory();
                }
            }
        }

        return instance;
    }

    public ItemViewBinder getFallbackBinder() {
        return viewBinders[8];
    }

    public ItemViewBinder getBinderByClass(Class cls) {
        for(int i = 0; i < viewBinders.length; i++) {
            // Only simple names are compared, so a class from another package with the same name
            // also matches. Null comes back when nothing matches.
            if(!cls.getSimpleName().equals(viewBinders[i].getClass().getSimpleName())) {
                continue;
            }

            return viewBinders[i];
        }
        return null;
    }

    public ItemViewBinder[] createViewBinders() {
        // 这里的顺序很重要
        return new ItemViewBinder[]{
            new SearchTitleItemViewBinder(),
            new SearchMovieHistoryViewBinder(),
            new SearchMovieHotViewBinder()
        };
    }

}
