package contract;

import contract.HisnetContract;

/**
 * Model of the Hi camera's normal recording folders: the hisnet file service.
 */
public interface MovieModel extends HisnetContract {
}
