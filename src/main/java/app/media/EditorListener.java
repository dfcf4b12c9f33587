/*
 * Points a LoadingDialog callback at its VideoProcessor; initEditor attaches a new one to every
 * dialog it builds.
 */
package app.media;

import app.dialog.LoadingDialog;

public final class EditorListener implements LoadingDialog.Callback {
        public final VideoProcessor owner;

        public EditorListener(VideoProcessor owner) {
            this.owner = owner;
        }
    }
