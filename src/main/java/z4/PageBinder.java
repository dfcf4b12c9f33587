package z4;

public class PageBinder  {
}
