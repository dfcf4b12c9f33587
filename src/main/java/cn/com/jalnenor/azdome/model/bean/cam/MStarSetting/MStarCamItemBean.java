package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;

import org.simpleframework.xml.Root;

/**
 * One file entry of the MStar dir reply: the same five elements as the GS entry.
 */
@Root
public class MStarCamItemBean extends GsCamItemBean {
}
