// Stand-in helper for the Facebook share dialogs: the Intent (a plain record of the content) a dialog starts.
package com.facebook.share.widget;

import android.content.Intent;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

final class ShareContents {
    private ShareContents() {
    }

    static Intent intent(String action, ShareContent content) {
        Intent intent = new Intent(action);
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.putExtra("contentUrl", link.getContentUrl() == null ? null : link.getContentUrl().toString());
        } else if (content instanceof SharePhotoContent) {
            intent.putExtra("photoCount", ((SharePhotoContent) content).getPhotos().size());
        }
        return intent;
    }
}
