package com.galdavik.txflexapp.questionpath;

/**
 * The fixture's instruction set, sent again by the OBC as a new version with one planned activity
 * per entry type a driver sees (each on the fixture planning's place action 12): an info message,
 * pallets, a pick-product and a pick-job list, a picture edit, an eCMR hand-over. Path 600 of this version asks the driver's name
 * (1006) before the trailer number (1001). Text ids run on without a gap, as the app reads them.
 */
final class EntryTypesInstructionSet
{
    static final int INFO = 201;
    static final int SIGNATURE = 202;
    static final int PALLETS = 203;
    static final int PICK_PRODUCT = 204;
    static final int PICK_JOB = 205;
    /** The trailer number (kept in string buffer 1) names the picture the picture-edit entry then shows. */
    static final int PICTURE_EDIT = 207;
    /** A delivery date the path keeps nowhere, then the eCMR hand-over. */
    static final int ECMR = 208;

    private EntryTypesInstructionSet() { }

    /** A planned activity of the place action whose path asks the entries in order: {instruction, id, properties (null: the fixture's)} each. */
    private static String activity(int actionId, int path, Object[]... entries)
    {
        StringBuilder refs = new StringBuilder();
        StringBuilder defined = new StringBuilder();
        for (Object[] entry : entries) {
            refs.append("<Ref><Instruction>").append(entry[0]).append("</Instruction><ID>").append(entry[1]).append("</ID></Ref>");
            if (entry[2] == null) {
                continue; // defined by the fixture's instruction set
            }
            defined.append("<Entry ID=\"").append(entry[1]).append("\"><Instruction>").append(entry[0]).append("</Instruction>")
                    .append(entry[2]).append("</Entry>");
        }
        return "<Menu><Instruction>2</Instruction><ID>" + path + "</ID><ActionID>" + actionId + "</ActionID><TextID>11</TextID>"
                + "<FlexPlaceActionID>12</FlexPlaceActionID></Menu>"
                + "<TxFlexQuestionPath ID=\"" + path + "\">" + refs + "</TxFlexQuestionPath>" + defined;
    }

    private static String part(String name, int textId)
    {
        return "<" + name + "><Part><Order>1</Order><TextFix>" + textId + "</TextFix></Part></" + name + ">";
    }

    /** The OBC sends the new version; the parse runs on this thread (see QuestionPathFixture). */
    static void sent() throws Exception
    {
        String[] added = {
            activity(INFO, 901, new Object[] {35, 2001, "<TextID>12</TextID><MessageType>1</MessageType>"
                    + "<Visualization>3</Visualization>" + part("MessageTitlePart", 13) + part("MessageBodyPart", 14)}),
            activity(SIGNATURE, 902, new Object[] {45, 2002, "<TextID>15</TextID><Planning>0</Planning>"}),
            activity(PALLETS, 903, new Object[] {42, 2003, "<TextID>16</TextID><Planning>0</Planning>"}),
            activity(PICK_PRODUCT, 904, new Object[] {48, 2004, "<TextID>17</TextID>"}),
            activity(PICK_JOB, 905, new Object[] {47, 2005, "<TextID>18</TextID>"}),
            activity(PICTURE_EDIT, 907, new Object[] {5, 1001, null},
                    new Object[] {55, 2007, "<TextID>19</TextID><Planning>0</Planning><DisplayFromStorage><Index>1</Index></DisplayFromStorage>"}),
            activity(ECMR, 908, new Object[] {6, 2008, "<TextID>20</TextID>"},
                    new Object[] {58, 2009, "<TextID>21</TextID><Parameter><Key>trailer</Key><Storage><Index>1</Index></Storage></Parameter>"}),
        };
        StringBuilder menus = new StringBuilder();
        StringBuilder paths = new StringBuilder();
        StringBuilder entries = new StringBuilder();
        for (String one : added) {
            menus.append(one, 0, one.indexOf("<TxFlexQuestionPath"));
            paths.append(one, one.indexOf("<TxFlexQuestionPath"), one.indexOf("<Entry "));
            entries.append(one.substring(one.indexOf("<Entry ")));
        }
        // The signature activity's planning features offer a customer signature, whose form asks the name (1006).
        paths.append("<FlexQuestionPath ID=\"902\"><Ref><Instruction>20</Instruction><ID>2101</ID></Ref></FlexQuestionPath>"
                + "<QuestionPath ID=\"310\"><Ref><Instruction>30</Instruction><ID>2102</ID></Ref></QuestionPath>"
                + "<QuestionPath ID=\"320\"><Ref><Instruction>5</Instruction><ID>1006</ID></Ref></QuestionPath>");
        entries.append("<Entry ID=\"2101\"><Instruction>20</Instruction><OnSelectionQPRef><Instruction>1</Instruction><ID>310</ID></OnSelectionQPRef></Entry>"
                + "<Entry ID=\"2102\"><Instruction>30</Instruction><TextID>15</TextID><ShowOnPlanning><ShowOnPlaceLevel>true</ShowOnPlaceLevel></ShowOnPlanning>"
                + "<ISRef><Instruction>1</Instruction><ID>320</ID></ISRef></Entry>");
        String texts = "<Text ID=\"11\">Entry types</Text><Text ID=\"12\">Read this</Text><Text ID=\"13\">Gate</Text>"
                + "<Text ID=\"14\">Closed at noon</Text><Text ID=\"15\">Customer signature</Text><Text ID=\"16\">Count the pallets</Text>"
                + "<Text ID=\"17\">Pick a product</Text><Text ID=\"18\">Pick a job</Text><Text ID=\"19\">Mark the damage</Text>"
                + "<Text ID=\"20\">Delivery date</Text><Text ID=\"21\">Hand over the eCMR</Text>";
        String ref1001 = "<Ref><Instruction>5</Instruction><ID>1001</ID></Ref>";
        String doc = QuestionPathFixture.IS_DOC.replace("<Version>4711", "<Version>4712")
                .replace("</Language>", texts + "</Language>")
                .replace("</Menus>", menus + "</Menus>")
                .replace("<TxFlexQuestionPath ID=\"600\">" + ref1001,
                        "<TxFlexQuestionPath ID=\"600\"><Ref><Instruction>5</Instruction><ID>1006</ID></Ref>" + ref1001)
                .replace("</QuestionPaths>", paths + "</QuestionPaths>")
                .replace("</Entries>", entries + "</Entries>");
        QuestionPathFixture.obcSends("<InstructionSet_V2><IS><![CDATA[" + doc + "]]></IS></InstructionSet_V2>");
    }
}
