package y4;

public class PageBean  {
}
