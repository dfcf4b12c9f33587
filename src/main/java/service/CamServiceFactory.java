package service;

import mvp.CamCommandService;

/**
 * Hands out the Nova file repository the camera album presenters list and delete through.
 */
public class CamServiceFactory {
    public static CamCommandService getInstance() {
        return new CamCommandService();
    }
}
