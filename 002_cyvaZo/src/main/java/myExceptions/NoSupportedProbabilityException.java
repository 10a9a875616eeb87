package myExceptions;

// Thrown when the requested probability of meeting the response time cannot be supported.

public class NoSupportedProbabilityException extends Exception {

   /**
    * Exception is Serializable, so a fixed version id is declared.
    */
   private static final long serialVersionUID = 1L;

}
