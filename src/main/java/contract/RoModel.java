package contract;

import contract.HisnetContract;

/**
 * Model of the Hi camera's emergency and parking folders: the hisnet file service.
 */
public interface RoModel extends HisnetContract {
}
