/*
 * Gives callers one type for rich content sent from an input method: a content URI, its
 * description and a link URI. The first constructor picks an implementation by SDK level, and
 * every accessor forwards to it. The platform-backed implementation can hand its object back
 * through unwrap and pass on requestPermission. The field-backed one returns null from unwrap and
 * ignores permission requests.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/**
 * From N_MR1 on, the platform InputContentInfo is wrapped. Below it, InputContentInfoCompatBaseImpl
 * only holds the three values.
 */
public final class InputContentInfoCompat {

    public final InputContentInfoCompatImpl mImpl;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            this.mImpl = new InputContentInfoCompatApi25Impl(contentUri, description, linkUri);
        } else {
            this.mImpl = new InputContentInfoCompatBaseImpl(contentUri, description, linkUri);
        }
    }

    public InputContentInfoCompat(InputContentInfoCompatImpl impl) {
        this.mImpl = impl;
    }

    /**
     * Returns null for null input and for any level below N_MR1. Otherwise the argument must be an
     * InputContentInfo, or the cast in the API 25 implementation throws ClassCastException.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            return null;
        }
        return new InputContentInfoCompat(new InputContentInfoCompatApi25Impl(inputContentInfo));
    }

    public Uri getContentUri() {
        return mImpl.getContentUri();
    }

    public ClipDescription getDescription() {
        return mImpl.getDescription();
    }

    public Uri getLinkUri() {
        return mImpl.getLinkUri();
    }

    public void requestPermission() {
        mImpl.requestPermission();
    }

    /**
     * Gives the platform InputContentInfo on N_MR1 and later, and null from the base
     * implementation.
     */
    public Object unwrap() {
        return mImpl.getInputContentInfo();
    }

    /**
     * Each of the two implementations in this class backs every accessor: one with the platform
     * object, one with three plain fields.
     */
    public interface InputContentInfoCompatImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object getInputContentInfo();

    }

    public static final class InputContentInfoCompatApi25Impl implements InputContentInfoCompatImpl {
        public final InputContentInfo mObject;

        public InputContentInfoCompatApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Throws ClassCastException when the object is not an InputContentInfo. wrap only calls
         * this with a non-null argument.
         */
        public InputContentInfoCompatApi25Impl(Object inputContentInfo) {
            mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            mObject.requestPermission();
        }

        @Override
        public Object getInputContentInfo() {
            return mObject;
        }
    }

    public static final class InputContentInfoCompatBaseImpl implements InputContentInfoCompatImpl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        public InputContentInfoCompatBaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mContentUri = contentUri;
            this.mDescription = description;
            this.mLinkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return mContentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return mDescription;
        }

        @Override
        public Uri getLinkUri() {
            return mLinkUri;
        }

        /**
         * Does nothing: below N_MR1 there is no platform object to ask, so callers get neither an
         * error nor a grant.
         */
        @Override
        public void requestPermission() {
        }

        /**
         * Null tells unwrap callers there is no platform object to return.
         */
        @Override
        public Object getInputContentInfo() {
            return null;
        }

    }

}
