package base;

/**
 * Base of the models (camera repositories and services) that presenters create.
 */
public abstract class BaseModel {
}
