package album;

public class AlbumState  {
}
