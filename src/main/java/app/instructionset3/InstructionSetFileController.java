/*
 * Declares operations to validate an instruction set and save its content to a file.
 */
package app.instructionset3;

public interface InstructionSetFileController
{
    boolean startValidationIfNeeded();
    boolean validateInstructionSet(String content);
    String storeInstructionSetInFile(String instructionSetContent);
}
