package paye.eoy.bizrules;

import java.util.logging.Level;

import paye.channel.SubmissionChannel;
import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;

/**
 * PAYE specific submission properties.
 */
public class PAYESubmissionProperties
  extends EOYSubmissionProperties
{

  private SubmissionType submissionType;

  private ReturnType returnType;

  private SubmissionChannel channel;

  /**
   * An unrecognised string is logged as a warning and the previous value is kept, which is null if
   * never set. Only IllegalArgumentException is caught.
   */
  public void setReturnType( String returnTypeString )
  {
    try
    {
      returnType = ReturnType.fromString( returnTypeString );
    }
    catch ( IllegalArgumentException e )
    {
      logger.log( Level.WARNING, e.getMessage(), e );
    }
  }

  /**
   * Same handling as setReturnType: an unrecognised value is logged and the previous submission
   * type stays in place.
   */
  public void setSubmissionType( String submissionTypeString )
  {
    try
    {
      submissionType = SubmissionType.fromString( submissionTypeString );
    }
    catch ( IllegalArgumentException e )
    {
      logger.log( Level.WARNING, e.getMessage(), e );
    }

  }

  /**
   * Returns the SubmissionType enumeration value representing the submission type of the envelope being processed.
   *
   * @return the submission type, or null if none was set
   */
  public SubmissionType getSubmissionType()
  {
    return submissionType;
  }

  public ReturnType getReturnType()
  {
    return returnType;
  }


  /**
   * Method used to set the submission channel
   * 
   * @param channel
   *          submission channel
   */
  public void setChannel( SubmissionChannel channel)
  {
    this.channel = channel;
  }

  /**
   * Method used to provide the submission channel.
   * <br/>
   * Can be null if no channel was set
   *
   * @return submission channel
   */
  public SubmissionChannel getChannel()
  {
    return channel;
  }

}
