package ass

import parser.AssParser
import script.AssDialogue
import java.io.File

/** The dialogue events of this ASS/SSA file (AssParser). */
fun File.readAssSubtitles(): List<AssDialogue> = AssParser.parse(this)
