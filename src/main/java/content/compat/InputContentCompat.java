/*
 * Gives callers one type for content offered by an input method: a content URI, its
 * ClipDescription and an optional link URI. On API 25 and above, the values live in a platform
 * InputContentInfo. Below API 25, a plain holder keeps them, requestPermission does nothing and
 * getInputContentInfo returns null. Each public accessor delegates to the Impl chosen once at
 * construction.
 */
package content.compat;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
    private final Impl impl;

    public InputContentCompat(Uri contentUri,
        ClipDescription description,
        Uri linkUri) {
        // The level is checked at run time, so the platform class is touched only on devices that
        // have it.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            impl = new BaseImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Returns null for a null argument and on any device below API 25. Otherwise the argument must
     * be an InputContentInfo, or the cast in Api25Impl throws ClassCastException.
     */
    public static InputContentCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new InputContentCompat(new Api25Impl(inputContentInfo));
    }

    private InputContentCompat(Impl impl) {
        this.impl = impl;
    }

    public Uri getContentUri() {
        return this.impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.impl.getDescription();
    }

    public Uri getLinkUri() {
        return this.impl.getLinkUri();
    }

    public void requestPermission() {
        this.impl.requestPermission();
    }

    /**
     * Returns the wrapped platform object on API 25 and above, and null below.
     */
    public Object getInputContentInfo() {
        return this.impl.getInputContentInfo();
    }

    private static final class Api25Impl implements Impl {
        final InputContentInfo info;

        Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.info = new InputContentInfo(contentUri, description, linkUri);
        }

        Api25Impl(Object inputContentInfo) {
            this.info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            // Delegates to the platform call, which asks for temporary read access to the content
            // URI.
            this.info.requestPermission();
        }

        @Override
        public Object getInputContentInfo() {
            return this.info;
        }
    }

    private static final class BaseImpl implements Impl {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        BaseImpl(Uri contentUri,
            ClipDescription description,
            Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Object getInputContentInfo() {
            return null;
        }
    }

    private interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object getInputContentInfo();
    }
}
