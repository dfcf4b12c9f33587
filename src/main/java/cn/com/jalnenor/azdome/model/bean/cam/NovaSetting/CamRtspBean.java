/*
 * Both links are optional text. A reply that carries only one mode's link leaves the other field
 * null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of the cmd 2019 reply: the live view links of movie and photo mode.
 */
public class CamRtspBean implements Serializable {
    /**
     * Stored exactly as the camera sends it; nothing here parses or checks the link.
     */
    @Element(name = "MovieLiveViewLink", required = false)
    private String movieLiveViewLink;
    @Element(name = "PhotoLiveViewLink", required = false)
    private String photoLiveViewLink;

    public CamRtspBean() {
    }

    public String getMovieLiveViewLink() {
        return movieLiveViewLink;
    }

    public void setMovieLiveViewLink(String movieLiveViewLink) {
        this.movieLiveViewLink = movieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return photoLiveViewLink;
    }

    public void setPhotoLiveViewLink(String photoLiveViewLink) {
        this.photoLiveViewLink = photoLiveViewLink;
    }

    @Override
    public String toString() {
        return "CamRtspBean{" +
                "movieLiveViewLink=" + movieLiveViewLink +
                ", photoLiveViewLink=" + photoLiveViewLink +
                '}';
    }
}
