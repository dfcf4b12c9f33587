package albumbase;

import contract.HisnetContract;

/**
 * Model of the Hi camera's parking folders: the hisnet file service.
 */
public interface VideoModel extends HisnetContract {
}
