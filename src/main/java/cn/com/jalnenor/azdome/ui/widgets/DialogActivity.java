package cn.com.jalnenor.azdome.ui.widgets;

public class DialogActivity extends android.app.Activity {
}
