package cn.com.jalnenor.azdome.service;

/**
 * The Nova camera's event listener. The Nova live and video screens start it after the Hi
 * listener has been stopped, and read what the camera pushes ({"Cmd":...,"Status":...}) on bus
 * 9002, so it listens and posts exactly as HiMessageService does.
 */
public class NovaMessageService extends HiMessageService {
}
