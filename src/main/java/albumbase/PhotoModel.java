package albumbase;

import contract.HisnetContract;

/**
 * Model of the Hi camera's photo folders: the hisnet file service.
 */
public interface PhotoModel extends HisnetContract {
}
