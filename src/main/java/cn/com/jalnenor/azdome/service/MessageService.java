package cn.com.jalnenor.azdome.service;

/**
 * The Hi camera's event listener (TCP 9002) under the name the screens start and stop it by. The
 * listening, the posts on bus 9002 and the statics suppressErrorReport and running are those of
 * HiMessageService.
 */
public class MessageService extends HiMessageService {
}
