/*
 * Launches the system share chooser for one stream URI. Builder and ShareBuilder both collect a
 * MIME type, stream URI and chooser title and produce an immutable ShareHelper. Only ShareBuilder
 * can ask for a new task; Builder always passes false. shareBySystem, or its alias start, wraps an
 * ACTION_SEND intent in a chooser and starts it from the stored context.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system chooser: an ACTION_SEND intent carrying the file's content
 * URI (from the app's FileProvider) with read permission granted to the chosen app.
 */
public class ShareHelper {
    private final Context context;
    private final String type;
    private final Uri stream;
    private final String title;
    private final boolean newTask;

    private ShareHelper(Context context, String type, Uri stream, String title, boolean newTask) {
        this.context = context;
        this.type = type;
        this.stream = stream;
        this.title = title;
        this.newTask = newTask;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(type);
        send.putExtra(Intent.EXTRA_STREAM, stream);
        // Lets the chosen app read the content URI; createChooser carries this grant over to the
        // chooser intent.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Application context therefore gets the flag even when newTask is false.
        if (newTask || !(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public void start() {
        shareBySystem();
    }

    public static class Builder {
        private final Context context;
        /**
         * Any type is offered when none is set.
         */
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareHelper build() {
            // This builder never asks for a new task; a non-Activity context still gets one in
            // shareBySystem.
            return new ShareHelper(context, contentType, shareFileUri, title, false);
        }
    }

    public static class ShareBuilder {
        private final Context context;
        private String type = "*/*";
        private Uri stream;
        private String chooserTitle;
        private boolean newTask;

        public ShareBuilder(Context context) {
            this.context = context;
        }

        public ShareBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ShareBuilder setStream(Uri stream) {
            this.stream = stream;
            return this;
        }

        public ShareBuilder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        public ShareBuilder setNewTask(boolean newTask) {
            this.newTask = newTask;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(context, type, stream, chooserTitle, newTask);
        }
    }
}
