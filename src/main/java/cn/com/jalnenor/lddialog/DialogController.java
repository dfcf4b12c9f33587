package cn.com.jalnenor.lddialog;

public class DialogController  {
}
