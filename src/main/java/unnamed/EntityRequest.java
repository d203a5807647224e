package unnamed;

/**
 * A message that carries both metadata and an entity payload.
 */
public interface EntityRequest extends BaseMessage {

  /**
   * @return the metadata associated with this request.
   */
  MessageMetadata getMetadata();

  /**
   * @return the entity associated with this request.
   */
  MessageEntity getEntity();
}
