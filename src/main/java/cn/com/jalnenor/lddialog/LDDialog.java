package cn.com.jalnenor.lddialog;

public class LDDialog  {
}
