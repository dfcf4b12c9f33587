package cn.com.jalnenor.azdome.ui.widgets;

public class MessageDialog  {
}
