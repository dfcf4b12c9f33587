package cn.com.jalnenor.azdome.ui.widgets.view;

public class RecyclerScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
}
